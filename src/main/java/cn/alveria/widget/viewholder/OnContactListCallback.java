/*
 * Two actions, showUserInfo and follow, each given the ContactData of the contact row being acted
 * on.
 */
package cn.alveria.widget.viewholder;

import cn.alveria.model.ContactData;

public interface OnContactListCallback {

    void showUserInfo(ContactData contactData);

    void follow(ContactData contactData);
}
