/*
 * Holds one page of chain invitations; each BcInviteModel carries the chain's id, name and logo
 * and the state of the invitation. It has no logic beyond its getters and setters.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActListModel;

import java.util.List;

/**
 * One page of chain invitations; paging comes from BaseActListModel.
 */
public class App_BcInviteListModel extends BaseActListModel {
    /**
     * Nothing sets a default, so this stays null when the page carries no list.
     */
    private List<BcInviteModel> list;

    public List<BcInviteModel> getList() {
        return list;
    }

    public void setList(List<BcInviteModel> list) {
        this.list = list;
    }

    public static class BcInviteModel {
        /**
         * An int, while bc_id is kept as text.
         */
        private int id;
        private String logo;
        private String name;
        private String bc_id;
        /**
         * 1 waiting for an answer, 2 cancelled, 3 refused, 4 agreed, 5 dismissed.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBc_id() {
            return bc_id;
        }

        public void setBc_id(String bc_id) {
            this.bc_id = bc_id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Any int is stored as given; nothing here limits it to the states 1 to 5.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
