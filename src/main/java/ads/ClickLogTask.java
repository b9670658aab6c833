/*
 * Does one of two jobs, chosen by type. Type 0 treats component as the ad controller and data as
 * the ad bounds, then sends the click position, those bounds and device details as an HTTP
 * request. Any other type treats data as a ChipGroupHost and component as ChampionInfo2, and
 * passes them on with the position.
 */
package ads;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

import app.champions.ChampionInfo2;
import com.dormetec.fenteria.aaa.AaaManager;
import app.ui.listeners.ChipGroupHost;
import download.ApiClient;

/**
 * Runnable with two variants.
 *
 * <p>Type 0: sends click position and ad bounds to the API.
 * <p>Other types: passes the position and champion info to a {@link ChipGroupHost}.
 */
public final class ClickLogTask implements Runnable {

    public final int type;

    public final int x;
    public final int y;
    public final Object component;
    public final Object data;

    public ClickLogTask(Object data, int x, int y, Object component, int type) {
        this.type = type;
        this.component = component;
        this.x = x;
        this.y = y;
        this.data = data;
    }

    @Override
    public void run() {
        Object component = this.component;
        int y = this.y;
        int x = this.x;
        Object data = this.data;

        switch (type) {
            case 0: {
                AdContainerController type1Component = (AdContainerController) component;
                AaaManager dm = type1Component.tracker;
                // For example, release "13" with SDK level 33 gives "13 [lv 33]".
                String dv = Build.VERSION.RELEASE + " [lv " + Build.VERSION.SDK_INT + "]";
                AaaManager dm2 = type1Component.tracker;
                // These device query parameters are appended to the end of either URL below.
                String clause = "did=" + dm.getAndroidId() + "&dn=" + dm2.getDeviceName() + "&dv=" + dv;
                Rect bounds = (Rect) data;

                try {
                    String url;
                    // Without bounds, all four edges are sent as 0, so the request keeps the same
                    // fields.
                    if (bounds != null) {
                        String baseApiUrl = ApiClient.baseUrl;
                        url = "https://stats.example/api2/log-click?x=" + x + "&y=" + y + "&al=" + bounds.left + "&at=" + bounds.top + "&ar=" + bounds.right + "&ab=" + bounds.bottom + "&v=1.53.20&" + clause;
                    } else {
                        String baseApiUrl = ApiClient.baseUrl;
                        url = "https://stats.example/api2/log-click?x=" + x + "&y=" + y + "&al=0&at=0&ar=0&ab=0&v=1.53.20&" + clause;
                    }
                    String baseApiUrl = ApiClient.baseUrl;
                    ApiClient.request(url, false);
                } catch (Exception e) {
                    Log.e("J1.m", "", e);
                }
                break;
            }
            default: {
                // In this variant the roles are swapped: data holds the host and component holds
                // the champion info.
                ChipGroupHost type2Component = (ChipGroupHost) data;
                type2Component.updateChampionInfo(x, y, (ChampionInfo2) component);
            }
        }
    }
}
