/*
 * Holds registration fields (name, phone, birthday, gender, password, avatar file and an avatar
 * type flag) in one process-wide object that any caller can read and fill. getInstance creates the
 * object lazily on first use. The fields start empty: null strings, false, and gender UNKNOWN.
 * Only getInstance is synchronized; the getters and setters are not.
 */
package cn.alveria.model;

import cn.alveria.library.api.User;

public class Registrant
{
    private Registrant()
    {
    }

    private static Registrant instance = null;

    /**
     * synchronized means concurrent first calls still create a single instance; every later call
     * returns that same object, so values set earlier stay until overwritten.
     */
    public static synchronized Registrant getInstance()
    {
        if(instance == null)
            instance = new Registrant();
        return instance;
    }
    private String registrantName;
    private String registrantPhone;
    private String registrantBirthDay;
    /**
     * Defaults to UNKNOWN, so the getter returns a gender even before one is set.
     */
    private User.Gender registrantGender = User.Gender.UNKNOWN;
    private String registrantPassWord;
    private String registrantAvatarFile;
    private boolean registrantAvatarType;

    public String getRegistrantName()
    {
        return registrantName;
    }

    public void setRegistrantName(String registrantName)
    {
        this.registrantName = registrantName;
    }

    public String getRegistrantBirthDay()
    {
        return registrantBirthDay;
    }

    public void setRegistrantBirthDay(String registrantBirthDay)
    {
        this.registrantBirthDay = registrantBirthDay;
    }

    public User.Gender getRegistrantGender()
    {
        return registrantGender;
    }

    public void setRegistrantGender(User.Gender registrantGender)
    {
        this.registrantGender = registrantGender;
    }

    public String getRegistrantPhone()
    {
        return registrantPhone;
    }

    public void setRegistrantPhone(String registrantPhone)
    {
        this.registrantPhone = registrantPhone;
    }

    public String getRegistrantPassWord()
    {
        return registrantPassWord;
    }

    public void setRegistrantPassWord(String registrantPassWord)
    {
        this.registrantPassWord = registrantPassWord;
    }

    public String getRegistrantAvatarFile()
    {
        return registrantAvatarFile;
    }

    public void setRegistrantAvatarFile(String registrantAvatarFile)
    {
        this.registrantAvatarFile = registrantAvatarFile;
    }

    public boolean getRegistrantAvatarType()
    {
        return registrantAvatarType;
    }

    public void setRegistrantAvatarType(boolean registrantAvatarType)
    {
        this.registrantAvatarType = registrantAvatarType;
    }

}
