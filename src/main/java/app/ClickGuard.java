/*
 * Suppresses repeated clicks using static state shared by all callers: a click counts as rapid
 * when it has the same id as the last accepted click and comes within the span; otherwise it
 * becomes the new reference click.
 */
package app;

public class ClickGuard {
    private static long lastClickTime;
    private static int lastClickId = -1;

    /**
     * 判断是否快速点击
     */
    public static boolean isRapidClick() {
        return checkRapidClick(-1, 1000);
    }

    /**
     * 检查快速点击
     *
     * @param clickId 点击按钮的id
     * @return 返回是否快速点击用户
     */
    public static boolean checkRapidClick(int clickId, long span) {
        long currentTime = System.currentTimeMillis();
        long last = lastClickTime;
        int lastId = lastClickId;

        // A rapid click leaves the stored time unchanged, so with span 1000 and clicks at t, t+600
        // and t+1200, only the second is rapid.
        if (lastId == clickId && last > 0 && currentTime - last < span) {
            return true;
        } else {
            lastClickTime = currentTime;
            lastClickId = clickId;
            return false;
        }
    }
}
