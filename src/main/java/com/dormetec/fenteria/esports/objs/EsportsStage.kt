/*
 * Describes a stage by name, slug and type, with its optional sections.
 */
package com.dormetec.fenteria.esports.objs

class EsportsStage {

    val name: String? = null
    val slug: String? = null
    val sections: List<EsportsSection>? = null
    val type: String? = null
}
