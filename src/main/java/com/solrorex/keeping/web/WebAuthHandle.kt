/*
 * Holds the code and id returned by the web auth request.
 */
package com.solrorex.keeping.web

class WebAuthHandle(val webAuthCode: String, val webAuthId: String) {

}
