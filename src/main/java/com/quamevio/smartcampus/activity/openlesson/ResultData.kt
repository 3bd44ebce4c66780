/*
 * Holds the chosen section, grade and subject ids; "0" means none.
 */
package com.quamevio.smartcampus.activity.openlesson

data class ResultData(var study_section_id:String = "0",var grade_id:String = "0",var subject_id:String = "0")
