/*
 * Builds one static chain of launch handlers when the class is first used and routes every launch
 * request through it. The static block links twenty handlers with setNext, starting with
 * DownloadLaunchHandler and ending with DefaultLaunchHandler. handleLaunch gives the context and
 * the JSON string to the head. LaunchHandlerBase.handle then tries each handler in turn and stops
 * at the first whose tryLaunch returns true.
 */
package unnamed;

import android.content.Context;

class AdLaunchChain {
    /**
     * The chain is built once and shared by all callers, so any state a handler keeps is shared
     * across requests.
     */
    private static LaunchHandlerBase chainHead = new DownloadLaunchHandler();
    
    static {
        // Order matters: a request goes to the earliest handler that accepts it, so moving a link
        // changes which handler wins when two could match.
        LaunchHandlerBase webViewHandler = new WebViewLaunchHandler();
        chainHead.setNext(webViewHandler);
        LaunchHandlerBase playerHandler = new PlayerLaunchHandler();
        webViewHandler.setNext(playerHandler);
        LaunchHandlerBase miniProgramHandler = new MiniProgramLaunchHandler();
        playerHandler.setNext(miniProgramHandler);
        LaunchHandlerBase newsHandler = new NewsLaunchHandler();
        miniProgramHandler.setNext(newsHandler);
        LaunchHandlerBase signInHandler = new SignInLaunchHandler();
        newsHandler.setNext(signInHandler);
        LaunchHandlerBase gameHandler = new GameLaunchHandler();
        signInHandler.setNext(gameHandler);
        LaunchHandlerBase novelHandler = new NovelLaunchHandler();
        gameHandler.setNext(novelHandler);
        LaunchHandlerBase lockerHandler = new LockerLaunchHandler();
        novelHandler.setNext(lockerHandler);
        LaunchHandlerBase withdrawHandler = new WithdrawLaunchHandler();
        lockerHandler.setNext(withdrawHandler);
        LaunchHandlerBase exchangeHandler = new ExchangeLaunchHandler();
        withdrawHandler.setNext(exchangeHandler);
        LaunchHandlerBase shareHandler = new ShareLaunchHandler();
        exchangeHandler.setNext(shareHandler);
        LaunchHandlerBase luckHandler = new LuckLaunchHandler();
        shareHandler.setNext(luckHandler);
        LaunchHandlerBase dialogHandler = new DialogLaunchHandler();
        luckHandler.setNext(dialogHandler);
        LaunchHandlerBase reversalHandler = new ReversalLaunchHandler();
        dialogHandler.setNext(reversalHandler);
        LaunchHandlerBase videoHandler = new VideoLaunchHandler();
        reversalHandler.setNext(videoHandler);
        LaunchHandlerBase externalHandler = new ExternalLaunchHandler();
        videoHandler.setNext(externalHandler);
        LaunchHandlerBase tuiaHandler = new TuiaLaunchHandler();
        externalHandler.setNext(tuiaHandler);
        LaunchHandlerBase fallbackHandler = new FallbackLaunchHandler();
        tuiaHandler.setNext(fallbackHandler);
        // Nothing is linked after this handler, so it ends the chain.
        fallbackHandler.setNext(new DefaultLaunchHandler());
    }
    
    /**
     * Returns true when some handler claimed the request and false otherwise.
     */
    public static boolean handleLaunch(Context context, String launchParams) {
        return chainHead.handle(context, launchParams);
    }
}
