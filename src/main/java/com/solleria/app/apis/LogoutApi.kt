/*
 * Declares an empty class with no members.
 */
package com.solleria.app.apis

class LogoutApi
