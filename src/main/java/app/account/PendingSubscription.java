/*
 * Plain holder for one subscriber whose payment awaits validation, built from one server row by
 * the pending subscriptions task. The constructor takes email before type and status, which
 * differs from the field order, so callers must pass arguments in that order. Three getters return
 * existing fields under other names: getSubscriptionType returns status, getSubscriberId returns
 * ssaid, and getPaymentId returns email.
 */
package app.account;

public class PendingSubscription
{
    public String fullName;
    public String phoneNumber;
    /**
     * Holds the label of the first module whose payment is WAITING, or an empty string, as filled
     * in by the task.
     */
    public String status;
    public String type;
    /**
     * The task stores fees with "MRU" appended, so a row value of "500" is held as "500MRU".
     */
    public String registrationFees;
    public String ssaid;
    public String email;

    public PendingSubscription(String fullName, String phoneNumber, String email, String type, String status, String registrationFees, String ssaid)
    {
        this.fullName = fullName;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.type = type;
        this.status = status;
        this.registrationFees = registrationFees;
        this.ssaid = ssaid;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String full_name)
    {
        this.fullName = full_name;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phone_number)
    {
        this.phoneNumber = phone_number;
    }

    public String getRegistrationFees()
    {
        return registrationFees;
    }

    public void setRegistrationFees(String registrationFees)
    {
        this.registrationFees = registrationFees;
    }

    public String getSsaid()
    {
        return ssaid;
    }

    public void setSsaid(String ssaid)
    {
        this.ssaid = ssaid;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /** The status label (the module whose payment awaits validation). */
    public String getSubscriptionType()
    {
        return status;
    }

    /**
     * Returns the same value as getSsaid.
     */
    public String getSubscriberId()
    {
        return ssaid;
    }

    /** The subscriber's login (e-mail), which the state update scripts take. */
    public String getPaymentId()
    {
        return email;
    }
}
