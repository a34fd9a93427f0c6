package com.solrorex.keeping.timesheet.api

data class StopEntry(val id: Int)
