/*
 * Declares the collector type enum with no constants declared.
 */
package com.welbedex.common.core.enums

enum class CollectorTypeEnum {
}
