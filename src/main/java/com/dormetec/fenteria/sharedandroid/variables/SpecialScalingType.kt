/*
 * Fixed constants that SpecialScalingVariable carries under JSON key ty.
 */
package com.dormetec.fenteria.sharedandroid.variables

enum class SpecialScalingType {
  RealTimeVar,
  ApheliosQ,
  ApheliosW,
  ApheliosE,
  HotkeyQ,
  HotkeyW,
  HotkeyE,
  HotkeyR
}
