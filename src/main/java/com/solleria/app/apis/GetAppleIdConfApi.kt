/*
 * Declares a class with no members, so it holds no state or behaviour.
 */
package com.solleria.app.apis

class GetAppleIdConfApi
