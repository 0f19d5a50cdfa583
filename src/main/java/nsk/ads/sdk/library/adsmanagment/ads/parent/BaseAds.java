package nsk.ads.sdk.library.adsmanagment.ads.parent;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.IVastPlaying;
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexViews;
import nsk.ads.sdk.library.configurator.data.DataAds;

/**
 * Common state of the pre-roll, mid-roll and pause-roll managers: the listener of the block, the
 * playing and close-event flags, and the handler that posts the first ad load.
 */
public abstract class BaseAds {
    protected final Context context;
    protected IVastPlaying iVastPlaying;
    protected boolean isAdsPlaying;
    protected boolean isNeedSentCloseAd;
    protected Handler handlerAdLoad;
    protected Runnable runnableAdLoad;

    public BaseAds(Context context) {
        this.context = context;
    }

    public void setVastPlayingInterface(IVastPlaying iVastPlaying) {
        this.iVastPlaying = iVastPlaying;
    }

    public boolean isAdsPlaying() {
        return isAdsPlaying;
    }

    public abstract void createAdsManager(RelativeLayout adViewGroup, YandexViews yandexViews);

    public abstract void prepareDataAds(DataAds dataAds);

    public abstract void closeVastAds();

    public abstract void forceCloseAds(boolean isNeedSentCloseAd);

    public abstract void pauseAds(boolean pause);

    public abstract void resumeAds(boolean resume);

    public abstract void setIsBlockPlaying(boolean isBlockPlaying);

    public abstract void setStartUnregisterProcess();

    public abstract void vastAdsPlayingFinish();
}
