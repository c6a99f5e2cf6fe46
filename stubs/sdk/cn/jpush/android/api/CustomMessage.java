// Stand-in for the push SDK's custom message, which cannot be had here.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
