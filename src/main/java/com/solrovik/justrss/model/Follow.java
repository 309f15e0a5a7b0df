/*
 * Serializable record of a followed topic with matching options (match case, whole words, regex),
 * plus an alias and display text. It has two kinds of equality. equals(Object) and hashCode look
 * only at id, so hash collections treat follows with the same id as one. The equals(Follow)
 * overload compares every field.
 */
package com.solrovik.justrss.model;

import java.io.Serializable;
import java.util.Objects;

public class Follow implements Serializable {
    public long id;
    public String topic;
    public boolean matchCase;
    public boolean words;
    public boolean regex;
    public String alias;
    public String display;

    public Follow() {}

    public Follow(long id, String topic, boolean matchCase, boolean words, boolean regex, String alias, String display) {
        this.id = id;
        this.topic = topic;
        this.matchCase = matchCase;
        this.words = words;
        this.regex = regex;
        this.alias = alias;
        this.display = display;
    }

    @Override
    public String toString() {
        return "Follow{" +
                "id=" + id +
                ", topic='" + topic + '\'' +
                ", matchCase=" + matchCase +
                ", words=" + words +
                ", regex=" + regex +
                ", alias=" + alias +
                ", display=" + display +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        Follow follow = (Follow) o;

        return id == follow.id;
    }

    /**
     * Java picks this overload at compile time only when the argument's static type is Follow; an
     * argument typed as Object goes to the id-only equals above.
     */
    public boolean equals(Follow f) {
        // A null topic on either side makes the result false, even when both topics are null.
        if (id != f.id || topic == null || f.topic == null ||
                !topic.equals(f.topic) || matchCase != f.matchCase ||
                words != f.words || regex !=  f.regex) {
            return false;
        }

        // Passes when either side's alias equals the other's; for example "news" and "news" pass,
        // but two null aliases fail, since neither side can call equals.
        if ((alias == null || !alias.equals(f.alias)) &&
                (f.alias == null || !f.alias.equals(alias))) {
            return false;
        }

        // Display text follows the same rule as alias, so two null displays also make the follows
        // unequal.
        if ((display == null || !display.equals(f.display)) &&
                (f.display == null || !f.display.equals(display))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes id alone, which keeps it consistent with the id-only equals(Object).
        return Objects.hash(id);
    }
}
