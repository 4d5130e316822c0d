/*
 * Wraps a single integer id, which defaults to 0 when no argument is given.
 */
package com.renteto.isimplemobile.model

data class BlockingDocument(val id: Int = 0)
