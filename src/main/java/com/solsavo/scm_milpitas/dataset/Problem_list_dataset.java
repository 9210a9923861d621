/*
 * Holds one topic entry as an ID, a name and an image URL, each a string stored and returned
 * unchanged and null until set.
 */
package com.solsavo.scm_milpitas.dataset;

public class Problem_list_dataset {
    private String ImageUrl;
    /**
     * TopicId is text, so matching topics must use equals rather than ==.
     */
    private String TopicId;
    private String TopicName;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }
}
