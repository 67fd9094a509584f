/*
 * Holds the personal-center reply on top of NetBaseBean. The static DataBean groups five nested
 * beans, one each for orders, shopping, messages, controls and authentication, and each is reached
 * through its own getter and setter pair. All leaf values are ints, so any field that is never set
 * reads as 0, while any nested bean that is never set reads as null.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

public class PersonalCenterBean extends NetBaseBean {

    /**
     * Static nested, so it can be created without a PersonalCenterBean instance; callers must
     * null-check each group before reading its ints, since none is created here.
     */
    public static class DataBean {

        private OrdersListBean ordersList;

        public OrdersListBean getOrdersList() {
            return ordersList;
        }

        public void setOrdersList(OrdersListBean ordersList) {
            this.ordersList = ordersList;
        }

        /**
         * Only a type code is kept for orders; there is no count field, unlike the shopping and
         * message groups.
         */
        public static class OrdersListBean {
            private int orderType;

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }


        }

        private ShoppingListBean shoppingList;

        public ShoppingListBean getShoppingList() {
            return shoppingList;
        }

        public void setShoppingList(ShoppingListBean shoppingList) {
            this.shoppingList = shoppingList;
        }

        /**
         * Pairs a count (shoppingNum) with a type code, the same shape as MessagesListBean.
         */
        public static class ShoppingListBean {
            private int shoppingNum;
            private int shoppingType;

            public int getShoppingNum() {
                return shoppingNum;
            }

            public void setShoppingNum(int shoppingNum) {
                this.shoppingNum = shoppingNum;
            }

            public int getShoppingType() {
                return shoppingType;
            }

            public void setShoppingType(int shoppingType) {
                this.shoppingType = shoppingType;
            }
        }

        private MessagesListBean messagesList;

        public MessagesListBean getMessagesList() {
            return messagesList;
        }

        public void setMessagesList(MessagesListBean messagesList) {
            this.messagesList = messagesList;
        }

        /**
         * Pairs a count (messagesNum) with a type code; both default to 0, so an unset count reads
         * the same as an empty one.
         */
        public static class MessagesListBean {
            private int messagesType;
            private int messagesNum;

            public int getMessagesType() {
                return messagesType;
            }

            public void setMessagesType(int messagesType) {
                this.messagesType = messagesType;
            }

            public int getMessagesNum() {
                return messagesNum;
            }

            public void setMessagesNum(int messagesNum) {
                this.messagesNum = messagesNum;
            }
        }

        private ControlsListBean controlsList;

        public ControlsListBean getControlsList() {
            return controlsList;
        }

        public void setControlsList(ControlsListBean controlsList) {
            this.controlsList = controlsList;
        }

        /**
         * Keeps just a type code, like OrdersListBean.
         */
        public static class ControlsListBean {
            private int controlsType;

            public int getControlsType() {
                return controlsType;
            }

            public void setControlsType(int controlsType) {
                this.controlsType = controlsType;
            }
        }

        private IsAuthenticationBean isAuthentication;

        public IsAuthenticationBean getIsAuthentication() {
            return isAuthentication;
        }

        public void setIsAuthentication(IsAuthenticationBean isAuthentication) {
            this.isAuthentication = isAuthentication;
        }

        /**
         * Wraps one status int, returned as stored with no mapping or range check, so callers
         * decide what each value means.
         */
        public static class IsAuthenticationBean {
            private int authenticationStatus;

            public int getAuthenticationStatus() {
                return authenticationStatus;
            }

            public void setAuthenticationStatus(int authenticationStatus) {
                this.authenticationStatus = authenticationStatus;
            }
        }
    }
}
