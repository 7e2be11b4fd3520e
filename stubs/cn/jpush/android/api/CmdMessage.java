// Stand-in for JPush's CmdMessage (cn.jiguang.sdk:jpush): a command's result.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
}
