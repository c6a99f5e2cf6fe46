// Stand-in for the push SDK's message type, which cannot be had here.
package cn.jpush.android.api;

public class NotificationMessage {
}
