/*
 * Shows an ad in the controller's container when it runs, but only if the controller is still
 * active. active is read at run time, so if setVisible cleared it after the task was created, the
 * banner is not shown. Both type values take the same path.
 */
package ads;

import com.dormetec.fenteria.util.AdsUtils;

/**
 * Runnable that shows an ad in the controller's container if the controller is still active.
 *
 * <p>Both variants behave the same.
 */
public final class ShowAdTask implements Runnable {

    public final AdContainerController controller;
    public final AdBanner banner;
    public final AdsUtils.AdUnit adUnit;
    public final int type;

    public ShowAdTask(AdContainerController controller, AdBanner banner, AdsUtils.AdUnit adUnit, int type) {
        this.type = type;
        this.controller = controller;
        this.banner = banner;
        this.adUnit = adUnit;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                AdContainerController controller = this.controller;
                if (controller.active) {
                    banner.show(controller.container, adUnit);
                }
                break;
            }
            default: {
                AdContainerController controller = this.controller;
                if (controller.active) {
                    banner.show(controller.container, adUnit);
                }
            }
        }
    }
}
