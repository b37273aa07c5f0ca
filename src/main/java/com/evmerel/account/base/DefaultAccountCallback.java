/*
 * Final subclass of GetAccountPhotoPresenter that adds no members and inherits all of its
 * behaviour.
 */
package com.evmerel.account.base;

public final class DefaultAccountCallback extends GetAccountPhotoPresenter {

}
