package unnamed;

/** The downloader of an ad source's reward tasks; no ad source in this app has one, so each gets the empty one. */
class DownloadTaskFactory {
    static DownloadTask2 createSource(String adSource) {
        return new NoOpDownloadTask();
    }
}
