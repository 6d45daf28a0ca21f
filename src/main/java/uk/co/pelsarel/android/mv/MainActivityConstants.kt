/*
 * Names the JVM facade class MainActivityKt, which holds MINIMUM_KEY_INPUT.
 */
@file:JvmName("MainActivityKt")

package uk.co.pelsarel.android.mv

const val MINIMUM_KEY_INPUT = 6
