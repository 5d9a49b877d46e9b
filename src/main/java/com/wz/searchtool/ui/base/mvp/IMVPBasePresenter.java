/*
 * Marker interface for presenters; it declares no methods.
 */
package com.wz.searchtool.ui.base.mvp;

public interface IMVPBasePresenter {
}
