/*
 * Formats a keyed variable's values for display. formatValues always builds three values, one per
 * index. It prints one number when they all agree and all three joined by " / " when they differ.
 * It shows them as percentages when the caller asks, or, when the caller passes null, when
 * TftUtils lists the key. The companion also parses simple arithmetic text into a Node tree and
 * evaluates it against named values.
 */
package com.dormetec.fenteria.library.tft

import java.text.NumberFormat

class TftVariable(val key: String, private val values: List<Double>?) {
    private val formula: String? = null
    private val baseP = 0.0

    fun formatValues(
        isPercentageValue: Boolean?,
        useNativePercentageFormatting: Boolean
    ): String {
        // An index past the end of values, or a null list, falls back to baseP, so values [0.5,
        // 1.0] become [0.5, 1.0, 0.0] and print "0.5 / 1 / 0".
        val computedValues = (0..2).map { i ->
            when {
                formula == null -> values?.getOrNull(i) ?: baseP
                values == null -> 0.0
                else -> {
                    val node = parseNode(formula)
                    evaluateNode(node, mapOf("P" to values[i]))
                }
            }
        }

        val isPercentage = isPercentageValue ?: TftUtils.isPercentageVar(key)

        // Equal values such as [2.0, 2.0, 2.0] print just "2".
        return if (!computedValues.all { it == computedValues[0] }) {
            computedValues.joinToString(" / ") { formatValue(isPercentage, useNativePercentageFormatting, it) }
        } else {
            if (isPercentage) {
                if (useNativePercentageFormatting) {
                    pf.format(computedValues[0])
                } else {
                    // Without native formatting, a percentage is scaled but gets no percent sign,
                    // so 0.25 prints "25".
                    nf.format(computedValues[0] * 100)
                }
            } else {
                nf.format(computedValues[0])
            }
        }
    }

    /**
     * An expression tree node: a named variable, a constant, or a binary operation whose operand
     * field holds the operator character.
     */
    sealed class Node {
        class Variable(val name: String) : Node()
        class Value(val value: Double) : Node()

        class Operation(val lhs: Node, val rhs: Node, val operand: Char) : Node()
    }

    companion object {
        /**
         * Evaluates recursively, left side before right. A name missing from vars, or an operator
         * other than + - * /, throws RuntimeException. Division follows Double rules, so dividing
         * by zero gives infinity or NaN instead of throwing.
         */
        fun evaluateNode(node: Node, vars: Map<String, Double>): Double {
            return when (node) {
                is Node.Value -> node.value
                is Node.Variable ->
                        vars[node.name] ?: throw RuntimeException("Unable to find variable with name ${node.name}")
                is Node.Operation -> {
                    when (node.operand) {
                        '+' -> evaluateNode(node.lhs, vars) + evaluateNode(node.rhs, vars)
                        '-' -> evaluateNode(node.lhs, vars) - evaluateNode(node.rhs, vars)
                        '*' -> evaluateNode(node.lhs, vars) * evaluateNode(node.rhs, vars)
                        '/' -> evaluateNode(node.lhs, vars) / evaluateNode(node.rhs, vars)
                        else -> throw RuntimeException("Operand not supported: ${node.operand}")
                    }
                }
            }
        }

        /**
         * Shared formatters, created with the default locale when the companion is first used.
         */
        private val nf = NumberFormat.getNumberInstance()
        private val pf = NumberFormat.getPercentInstance()

        private fun formatValue(isPercentageValue: Boolean, useNativePercentageFormatting: Boolean, value: Double): String {
            return if (isPercentageValue) {
                if (useNativePercentageFormatting) {
                    pf.format(value)
                } else {
                    nf.format(value * 100)
                }
            } else {
                nf.format(value)
            }
        }

        /**
         * Splits at the leftmost operator with no precedence, so "P*2+1" becomes P * (2+1). Text
         * that parses as a Double becomes a Value. Anything else, including an empty side, becomes
         * a Variable named by that text.
         */
        private fun parseNode(node: String): Node {
            val formulaTrix = node.trim()
            var operandIndex = -1

            // Find the first operand encountered
            for (i in formulaTrix.indices) {
                // Compare against the most left-hand operation
                if (formulaTrix[i] in charArrayOf('*', '/', '+', '-')) {
                    operandIndex = i
                    break
                }
            }

            // If there is an operand
            if (operandIndex != -1) {
                val lhs = formulaTrix.substring(0, operandIndex)
                val rhs = formulaTrix.substring(operandIndex + 1)

                return Node.Operation(
                        lhs = parseNode(lhs),
                        rhs = parseNode(rhs),
                        operand = formulaTrix[operandIndex]
                )
            }

            val value = formulaTrix.toDoubleOrNull()
            return if (value != null) {
                Node.Value(value)
            } else {
                Node.Variable(formulaTrix)
            }
        }
    }
}
