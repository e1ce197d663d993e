/*
 * The int constants 0, 1 and 2 name the post kinds; the annotation itself is discarded at compile
 * time.
 */
package cn.alveria.data.entity.post;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PostType {
    int UGC_POST = 0;
    int BGC_POST = 1;
    int PGC_POST = 2;
}
