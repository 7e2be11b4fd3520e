package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

// The launch chain's handlers for the SDK pages this app does not have (player, mini program, news,
// sign-in, games, novels, locker, withdraw, exchange, share, luck, dialogs, reversal, video, external,
// TuiA, fallback): each declines, so AdLaunchChain passes the launch on; the last one logs it.

class PlayerLaunchHandler extends LaunchHandlerBase {
    /**
     * All of these handlers ignore both context and launchParams and return false. Returning false
     * means the launch was not handled.
     */
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class MiniProgramLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class NewsLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class SignInLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class GameLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class NovelLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class LockerLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class WithdrawLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class ExchangeLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class ShareLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class LuckLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class DialogLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class ReversalLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class VideoLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class ExternalLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

class TuiaLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

/**
 * The fallback handler also declines without logging. Only DefaultLaunchHandler leaves a trace.
 */
class FallbackLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        return false;
    }
}

/**
 * This is the only handler that logs anything. It still returns false, so reaching it means no
 * page was opened for the launch.
 */
class DefaultLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        // The parameters are logged as given. String concatenation turns a null into the text
        // "null" instead of throwing.
        LogUtils.logw("AdLaunchChain", "no page for the launch " + launchParams);
        return false;
    }
}
