package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the strings, copied from R.string.
 */
public final class StringIds {
    public static final int about_openprivacyerror = R.string.about_openprivacyerror;
    public static final int about_version = R.string.about_version;
    public static final int archived = R.string.archived;
    public static final int createclient_clientnameerror_blank = R.string.createclient_clientnameerror_blank;
    public static final int createclient_clientnameerror_exists = R.string.createclient_clientnameerror_exists;
    public static final int createclient_clientnameerror_notapplicable = R.string.createclient_clientnameerror_notapplicable;
    public static final int createclient_createfailed_networkerror = R.string.createclient_createfailed_networkerror;
    public static final int createclient_createfailed_ok = R.string.createclient_createfailed_ok;
    public static final int createclient_createfailed_unknownerror = R.string.createclient_createfailed_unknownerror;
    public static final int createproject_client_hint = R.string.createproject_client_hint;
    public static final int createproject_projectnameerror_blank = R.string.createproject_projectnameerror_blank;
    public static final int createproject_projectnameerror_exists = R.string.createproject_projectnameerror_exists;
    public static final int createtask_createfailed_networkerror = R.string.createtask_createfailed_networkerror;
    public static final int createtask_createfailed_ok = R.string.createtask_createfailed_ok;
    public static final int createtask_createfailed_unknownerror = R.string.createtask_createfailed_unknownerror;
    public static final int createtask_tasknameerror_blank = R.string.createtask_tasknameerror_blank;
    public static final int createtask_tasknameerror_exists = R.string.createtask_tasknameerror_exists;
    public static final int createtask_tasknameerror_notapplicable = R.string.createtask_tasknameerror_notapplicable;
    public static final int help_cannotopenbrowser = R.string.help_cannotopenbrowser;
    public static final int help_cannotopenemail = R.string.help_cannotopenemail;
    public static final int help_description = R.string.help_description;
    public static final int help_supportaddress = R.string.help_supportaddress;
    public static final int help_supportpage = R.string.help_supportpage;
    public static final int license_apache_2_0 = R.string.license_apache_2_0;
    public static final int license_isc = R.string.license_isc;
    public static final int license_mit = R.string.license_mit;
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
    public static final int no_connection_message = R.string.no_connection_message;
    public static final int notattached = R.string.notattached;
    public static final int reports_loadingfailed_networkerror = R.string.reports_loadingfailed_networkerror;
    public static final int reports_loadingfailed_unknownmessage = R.string.reports_loadingfailed_unknownmessage;
    public static final int reports_loadingfailed_unknownmessage_reason = R.string.reports_loadingfailed_unknownmessage_reason;
    public static final int reports_selectrange_title_end = R.string.reports_selectrange_title_end;
    public static final int reports_selectrange_title_start = R.string.reports_selectrange_title_start;
    public static final int selectclient_networkerror = R.string.selectclient_networkerror;
    public static final int selectclient_unknownerror = R.string.selectclient_unknownerror;
    public static final int selecttask_networkerror = R.string.selecttask_networkerror;
    public static final int selecttask_unknownerror = R.string.selecttask_unknownerror;
    public static final int supportmail_body_apiversion = R.string.supportmail_body_apiversion;
    public static final int supportmail_body_appversion = R.string.supportmail_body_appversion;
    public static final int supportmail_body_devicemanufacturer = R.string.supportmail_body_devicemanufacturer;
    public static final int supportmail_body_devicemodel = R.string.supportmail_body_devicemodel;
    public static final int supportmail_body_settings = R.string.supportmail_body_settings;
    public static final int supportmail_body_timesheettype = R.string.supportmail_body_timesheettype;
    public static final int supportmail_subject = R.string.supportmail_subject;
    public static final int nodata_loadingfailed = R.string.nodata_loadingfailed;
    public static final int nodata_loadingfailed_unauthorized = R.string.nodata_loadingfailed_unauthorized;
    public static final int nodata_networkerror = R.string.nodata_networkerror;
    public static final int drawer_version = R.string.drawer_version;
    public static final int drawer_networkerror = R.string.drawer_networkerror;
    public static final int drawer_unknownerror = R.string.drawer_unknownerror;
    public static final int drawer_cannotopenbrowser = R.string.drawer_cannotopenbrowser;
}
