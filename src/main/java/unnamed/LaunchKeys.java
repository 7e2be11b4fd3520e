/*
 * String constants for the launch JSON: Intent keys, the value that marks a push launch, and the
 * "type" values that select a handler.
 */
package unnamed;

public interface LaunchKeys {
    String OPEN_FROM_KEY = "open_from";
    /**
     * Matches the "back_route" literal used in putBackRoute for both the JSON key and the Intent
     * extra.
     */
    String BACK_ROUTE_KEY = "back_route";

    interface LaunchFromValues {
        /**
         * WebViewLaunchHandler compares start_from against the same literal "push".
         */
        String PUSH_FROM = "push";
    }

    /**
     * WEBVIEW and COMMONAD_DOWNLOAD are the values matched in WebViewLaunchHandler and
     * DownloadLaunchHandler; matching uses equals, so case and spelling must be exact.
     */
    interface DialogIds {
        String MUSTANG_DOWNLOAD = "mustang_download";
        String ZJTX_NEW_USER_DIALOG = "zjtxNewUserDialog";
        String EXTERNAL = "external";
        String TUIA = "tuia";
        String PIPI_GAME = "pipi_game";
        String CSJ_GAME = "csj_game";
        String BQGAME = "bqgame";
        String WALL = "wall";
        String OWNER_JUMP_PROTOCOL = "ownerJumpProtocol";
        String LAUNCH_MAIN = "launch_main";
        String IDIOM_ANSWER = "idiom_answer";
        String SIGN_IN_DIALOG = "signInDialog";
        String QZX_SIGN_IN_DIALOG = "qzxSignInDialog";
        String NOVEL = "novel";
        String GENERAL_DIALOG = "generalDialog";
        String NEWS = "news";
        String SIGN_FULI = "sign_fuli";
        String SCENESDK_SIGN = "scenesdk_sign";
        String JDD_FIRST_DIALOG = "jddFirstDialog";
        String LUCK_REVERSAL = "luckReversal";
        String MINIPROGRAM = "miniprogram";
        String SHARE_MINIPROGRAM = "share_miniprogram";
        String WITHDRAW = "withdraw";
        String EXCHANGE = "exchange";
        String LOCKER_SETTING = "lockerSetting";
        String WEBVIEW = "webview";
        String VIDEO = "video";
        String COMMONAD_DOWNLOAD = "commonad_download";
        String WHEEL = "wheel";
    }
}
