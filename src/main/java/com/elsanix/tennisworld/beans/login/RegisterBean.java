/*
 * Extends NetBaseBean with an empty nested DataBean that declares no fields.
 */
package com.elsanix.tennisworld.beans.login;

import com.elsanix.tennisworld.beans.NetBaseBean;

public class RegisterBean extends NetBaseBean {

    public static class DataBean {
    }
}
