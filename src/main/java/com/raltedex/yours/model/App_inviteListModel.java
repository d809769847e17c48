/*
 * Carries two lists of invited people, each paired with its own count, on top of the fields it
 * inherits from BaseActModel.
 */
package com.raltedex.yours.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

public class App_inviteListModel extends BaseActModel {

    private List<InvitePersonModel> invite_user_list;
    /**
     * The count is a String stored apart from the list, not derived from invite_user_list.size(),
     * so nothing here keeps the two equal; parse it before numeric use.
     */
    private String list_count;
    private List<InvitePersonModel> invite_mall_user_list;
    /**
     * mall_list_count pairs with invite_mall_user_list in the same way, not with invite_user_list.
     */
    private String mall_list_count;


    public List<InvitePersonModel> getInvite_user_list() {
        return invite_user_list;
    }

    public void setInvite_user_list(List<InvitePersonModel> invite_user_list) {
        this.invite_user_list = invite_user_list;
    }

    public String getList_count() {
        return list_count;
    }

    public void setList_count(String list_count) {
        this.list_count = list_count;
    }

    public List<InvitePersonModel> getInvite_mall_user_list() {
        return invite_mall_user_list;
    }

    public void setInvite_mall_user_list(List<InvitePersonModel> invite_mall_user_list) {
        this.invite_mall_user_list = invite_mall_user_list;
    }

    public String getMall_list_count() {
        return mall_list_count;
    }

    public void setMall_list_count(String mall_list_count) {
        this.mall_list_count = mall_list_count;
    }
}
