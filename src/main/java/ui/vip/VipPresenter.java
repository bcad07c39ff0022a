/*
 * Marker type for the membership screen's presenter; adds nothing to BasePresenter.
 */
package ui.vip;

import app.base.BasePresenter;

public interface VipPresenter extends BasePresenter {
}
