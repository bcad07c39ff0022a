/*
 * Presenter contract for the theme screen, adding nothing to BasePresenter.
 */
package com.seltafen.xiaoyin.view.theme;

import app.base.BasePresenter;

public interface ThemePresenter extends BasePresenter {

}
