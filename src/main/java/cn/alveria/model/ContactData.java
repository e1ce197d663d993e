/*
 * Wraps one contact entity from ContactsModel and exposes the values a contact list shows: id,
 * thumbnail avatar, name, age from the birthday, gender and job type as enums, and flags for
 * pictures and linked Weibo or QQ accounts. transform wraps each entity and keeps the list order.
 * The follow and fan setters write straight into the wrapped entity, so anything else holding that
 * entity sees the change.
 */
package cn.alveria.model;

import android.text.TextUtils;

import cn.alveria.library.api.User;
import cn.alveria.library.common.DateHelper;
import cn.alveria.library.model.ContactsModel;

import java.util.ArrayList;
import java.util.List;

public class ContactData
{
    private ContactsModel.UsersEntity data;

    public static List<ContactData> transform(List<ContactsModel.UsersEntity> data)
    {
        List<ContactData> contactDatas = new ArrayList<ContactData>();
        for(ContactsModel.UsersEntity contact : data)
        {
            contactDatas.add(new ContactData(contact));
        }
        return contactDatas;
    }

    public ContactData(ContactsModel.UsersEntity data)
    {
        this.data = data;
    }

    public String getId()
    {
        return data.getId();
    }

    public String getAvatar()
    {
        return data.getLogoThumb2();
    }

    public String getName()
    {
        return data.getName();
    }

    public int getAge()
    {
        return DateHelper.getAge(data.getBirthday());
    }

    public User.Gender getGender()
    {
        // The raw gender int is used as an index into User.Gender.values(); anything outside 0 to
        // length-1, such as -1, falls back to UNKNOWN instead of throwing.
        return data.getGender() >= 0 && data.getGender() < User.Gender.values().length ? User.Gender.values()[data.getGender()]
                : User.Gender.UNKNOWN;
    }

    public User.JobType getJobtype()
    {
        // Same bounds check as for gender, falling back to NONE.
        return data.getJobtype() >= 0 && data.getJobtype() < User.JobType.values().length ? User.JobType.values()[data
                .getJobtype()] : User.JobType.NONE;
    }

    public boolean hasPic()
    {
        // True when the entity's picture count is above zero.
        return data.getPcount() > 0;
    }

    public boolean hasWeibo()
    {
        return !TextUtils.isEmpty(data.getWbUid());
    }

    public boolean hasQQ()
    {
        return !TextUtils.isEmpty(data.getQqOpenid());
    }

    public void setIsFolow(boolean isFolow)
    {
        data.setIsFolow(isFolow);
    }

    public void setIsFan(boolean isFan)
    {
        data.setIsFan(isFan);
    }

    public boolean isFollow()
    {
        return data.isFollow();
    }

    public boolean isFan()
    {
        return data.isFan();
    }
}
