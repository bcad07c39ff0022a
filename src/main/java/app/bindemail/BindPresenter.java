/*
 * Adds no methods to BasePresenter; BindView and BindPresenterImpl use it as their presenter type.
 */
package app.bindemail;

import app.base.BasePresenter;

public interface BindPresenter extends BasePresenter {

}
