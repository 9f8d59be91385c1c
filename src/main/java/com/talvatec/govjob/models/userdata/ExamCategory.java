/*
 * Lombok @Data generates accessors, equals, hashCode and toString for both fields.
 */
package com.talvatec.govjob.models.userdata;

import lombok.Data;

@Data
public class ExamCategory {
    private int id;
    private String name;
}
