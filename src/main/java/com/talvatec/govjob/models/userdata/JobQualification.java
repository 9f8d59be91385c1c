/*
 * A plain id and name pair; Lombok @Data supplies accessors, equals and toString.
 */
package com.talvatec.govjob.models.userdata;

import lombok.Data;

@Data
public class JobQualification {
    private int id;
    private String name;
}
