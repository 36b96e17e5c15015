/*
 * Declares a class with no members, parameters or behaviour.
 */
package com.solleria.app.apis

class BiddingPreokuReservApi
