package com.solleria.app.entities.leafs

import java.io.Serializable

/**
 * The code is fixed at construction. There is no setter.
 */
class AffCode
/**
 * C'tor. Initialize the AffCode.
 *
 * @param affCode The affiliate code to be initialized.
 */
(affCode: String) : Serializable {
    /**
     * Get affiliate code.
     *
     * @return The affiliate code.
     */
    val affCode: String = affCode
}
