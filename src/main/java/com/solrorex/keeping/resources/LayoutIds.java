/*
 * Re-exports layout resource ids under their R.layout names, so inflation code can refer to
 * LayoutIds instead of R.layout. Each field is only an id to hand to an inflater; screen_ ids and
 * view_ ids sit side by side without grouping, and field order carries no meaning.
 */
package com.solrorex.keeping.resources;

import com.solrorex.keeping.R;

/**
 * Ids of the layouts, copied from R.layout.
 */
public final class LayoutIds {
    /**
     * Each field is initialised from the R field of the same name, so a layout renamed in
     * resources must be renamed here too, or this class no longer compiles.
     */
    public static final int screen_createtask = R.layout.screen_createtask;
    public static final int view_drawer_row = R.layout.view_drawer_row;
    public static final int view_report_selectrange = R.layout.view_report_selectrange;
    public static final int view_selectclient_client = R.layout.view_selectclient_client;
    public static final int view_selectproject_project = R.layout.view_selectproject_project;
    /**
     * An _archived layout has its own id, separate from its plain twin, so code choosing between
     * the two must hold both ids.
     */
    public static final int view_selectproject_project_archived = R.layout.view_selectproject_project_archived;
    public static final int view_selecttask_task = R.layout.view_selecttask_task;
    public static final int view_selecttask_task_archived = R.layout.view_selecttask_task_archived;
    public static final int view_spinner_dropdowncontent = R.layout.view_spinner_dropdowncontent;
    public static final int view_daytimesheet = R.layout.view_daytimesheet;
    public static final int view_librariesheader = R.layout.view_librariesheader;
    public static final int view_libraryrow = R.layout.view_libraryrow;
    public static final int screen_reports = R.layout.screen_reports;
    public static final int view_report = R.layout.view_report;
    public static final int view_report_entry = R.layout.view_report_entry;
    public static final int view_report_total = R.layout.view_report_total;
    public static final int screen_organisations = R.layout.screen_organisations;
    public static final int view_organisation = R.layout.view_organisation;
    public static final int screen_nodata = R.layout.screen_nodata;
    public static final int screen_help = R.layout.screen_help;
    public static final int screen_createclient = R.layout.screen_createclient;
    public static final int screen_selectproject = R.layout.screen_selectproject;
    public static final int screen_about = R.layout.screen_about;
    public static final int screen_libraries = R.layout.screen_libraries;
    public static final int screen_appsettings = R.layout.screen_appsettings;
    /**
     * The four screen_login_ layouts are distinct ids; none is derived from another.
     */
    public static final int screen_login_email = R.layout.screen_login_email;
    public static final int screen_login_onetimepassword = R.layout.screen_login_onetimepassword;
    public static final int screen_login_magiclink = R.layout.screen_login_magiclink;
    public static final int screen_login_magiclinksent = R.layout.screen_login_magiclinksent;
    public static final int screen_createproject = R.layout.screen_createproject;
    public static final int screen_selectclient = R.layout.screen_selectclient;
    public static final int screen_selecttask = R.layout.screen_selecttask;
    /**
     * screen_timesheet and screen_infinitetimesheets are distinct layouts despite the shared name.
     */
    public static final int screen_timesheet = R.layout.screen_timesheet;
    public static final int screen_infinitetimesheets = R.layout.screen_infinitetimesheets;
}
