/*
 * Presenter that only stores a listener and its host activity; its listener interface declares no
 * callbacks, and it has no request methods.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.elsanix.tennisworld.ui.PresenterBase;

/**
 * 收货地址的p
 */
public class ShippingAddressP extends PresenterBase {
    private ShippingAddressListener shippingAddressListener;
    
    public ShippingAddressP(ShippingAddressListener shippingAddressListener,
            FragmentActivity fragmentActivity) {
        this.shippingAddressListener = shippingAddressListener;
        this.setActivity(fragmentActivity);
    }
    
    /**
     * Empty callback interface that ShippingAddressUI does not implement; that screen uses
     * AddressManageP instead.
     */
    public interface ShippingAddressListener {
    }
}
