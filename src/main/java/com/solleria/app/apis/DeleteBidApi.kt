/*
 * Declares DeleteBidApi as an empty class with no members or behavior.
 */
package com.solleria.app.apis

class DeleteBidApi
