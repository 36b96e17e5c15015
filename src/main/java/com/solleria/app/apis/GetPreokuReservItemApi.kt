/*
 * Declares an empty class with no body or members.
 */
package com.solleria.app.apis

class GetPreokuReservItemApi
