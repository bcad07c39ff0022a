/*
 * Screen contract that receives the theme list from ThemePresenter.
 */
package com.seltafen.xiaoyin.view.theme;

import com.seltafen.xiaoyin.model.Theme;

import app.base.BaseView;

import java.util.List;

public interface ThemeListView extends BaseView<ThemePresenter> {

    void showThemes(List<Theme> themes);

}
