/*
 * The common shape of error and warning codes: a numeric value for each constant.
 */
package com.bitmovin.player.api.deficiency

interface DeficiencyCode {
    val value: Int
}
