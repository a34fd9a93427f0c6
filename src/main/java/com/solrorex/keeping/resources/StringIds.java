package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the strings, copied from R.string.
 */
public final class StringIds {
    public static final int login_email_error_emaildoesnotexist = R.string.login_email_error_emaildoesnotexist;
    public static final int login_email_error_invalidemail = R.string.login_email_error_invalidemail;
    public static final int login_email_error_networkerror = R.string.login_email_error_networkerror;
    public static final int login_email_error_unknownerror = R.string.login_email_error_unknownerror;
    public static final int login_email_noaccount = R.string.login_email_noaccount;
    public static final int login_email_registernow = R.string.login_email_registernow;
    public static final int login_magiclink_description = R.string.login_magiclink_description;
    public static final int login_magiclink_networkerror = R.string.login_magiclink_networkerror;
    public static final int login_magiclink_unknownerror = R.string.login_magiclink_unknownerror;
    public static final int login_magiclinksent_description = R.string.login_magiclinksent_description;
    public static final int login_onetimepassword_label_incorrectpassword = R.string.login_onetimepassword_label_incorrectpassword;
    public static final int login_password_label_networkerror = R.string.login_password_label_networkerror;
    public static final int login_password_label_unknownerror = R.string.login_password_label_unknownerror;
    public static final int magiclink_failure = R.string.magiclink_failure;
    public static final int magiclink_invalidintent = R.string.magiclink_invalidintent;
    public static final int magiclink_networkerror = R.string.magiclink_networkerror;
    public static final int magiclink_unauthorized = R.string.magiclink_unauthorized;
}
