package storm.daily.english.network.translate;

import java.util.List;

/**
 * Reply of the Yandex translate API: {"code":200,"lang":"en-vi","text":[".."]}.
 */
public class YandexResponse {
    List<String> text;

    public List<String> getText() {
        return text;
    }
}
