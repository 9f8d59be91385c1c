package com.talvatec.govjob.models;

import java.util.ArrayList;

/*
[
    101252,
    101253
]
 */
public class JobBookmarks extends ArrayList<Integer> {
}
