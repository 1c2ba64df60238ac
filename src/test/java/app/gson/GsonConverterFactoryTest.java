/*
 * Runs JSON through the project's GsonConverterFactory the way Retrofit would. read builds the
 * response converter for a type and feeds it a JSON body, and the last test uses the request
 * converter. The cases cover a nested envelope with beans, an envelope without data, a body with a
 * second document after the first, and the UTF-8 encoding of a request body.
 */
package app.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.library.base.BaseResposeBean;
import com.quatevik.bean.ListTaskBean;
import com.quatevik.bean.TaskCenterBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** The server's JSON answers go through the project's converter into the envelope and its beans. */
public class GsonConverterFactoryTest {
    private final GsonConverterFactory factory = GsonConverterFactory.create();
    /**
     * No request is made; Retrofit is needed only as a converter argument, and its builder
     * requires a base URL.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").build();
    /**
     * The anonymous TypeToken subclass keeps the generic argument, so the converter sees
     * BaseResposeBean<TaskCenterBean> rather than the raw class.
     */
    private final Type taskPage = new TypeToken<BaseResposeBean<TaskCenterBean>>() {}.getType();

    @SuppressWarnings("unchecked")
    private <T> T read(Type type, String json) throws Exception {
        Converter<ResponseBody, ?> c = factory.responseBodyConverter(type, new Annotation[0], retrofit);
        // With a MediaType carrying no charset, OkHttp encodes the string as UTF-8, so the Chinese
        // text reaches the parser unchanged.
        return (T) c.convert(ResponseBody.create(MediaType.get("application/json"), json));
    }

    @Test
    public void answerIsParsedIntoEnvelopeAndBeans() throws Exception {
        // The task list sits two levels down, data.items.items, with nextPageToken and total
        // beside it.
        BaseResposeBean<TaskCenterBean> answer = read(taskPage, "{\"code\":\"1\",\"message\":\"成功\","
                + "\"data\":{\"totalNumber\":7,\"items\":{\"nextPageToken\":\"2\",\"total\":7,\"items\":["
                + "{\"id\":\"t1\",\"title\":\"巡检\",\"taskType\":200,\"status\":2,\"ownerId\":\"u9\","
                + "\"startTime\":1700000000000,\"majorHazard\":1}]}}}");
        assertEquals("1", answer.getCode());
        assertEquals("成功", answer.getMessage());
        assertEquals(7, answer.getData().getTotalNumber());
        ListTaskBean task = answer.getData().getItems().getItems().get(0);
        assertEquals("t1", task.getId());
        assertEquals(200, task.getTaskType());
        assertEquals("u9", task.getOwnerId());
        // 1700000000000 is above the int range, so startTime must be read as a long to match.
        assertEquals(1700000000000L, task.getStartTime());
        assertEquals(1, task.getMajorHazard());
        // overdueStatus is absent from the JSON, so the bean keeps its int default of 0.
        assertEquals(0, task.getOverdueStatus());
    }

    @Test
    public void answerWithoutDataLeavesDataNull() throws Exception {
        // The envelope is filled from code and message alone, and the missing data is left as null
        // rather than an empty bean.
        BaseResposeBean<TaskCenterBean> answer = read(taskPage, "{\"code\":\"C0001\",\"message\":\"失败\"}");
        assertEquals("C0001", answer.getCode());
        assertNull(answer.getData());
    }

    @Test
    public void trailingContentIsRejected() throws Exception {
        try {
            // Two top-level documents back to back; the converter must refuse the whole body
            // rather than return the first.
            read(taskPage, "{\"code\":\"1\"}{}");
            fail("a second document must not be accepted");
        } catch (JsonIOException | java.io.IOException expected) {
            // refused either as not fully consumed or as a malformed second document
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestBodyIsUtf8Json() throws Exception {
        ListTaskBean body = new ListTaskBean();
        body.setId("任务");
        // The factory returns a converter of unknown source type, so it is cast to the bean type
        // to be called.
        Converter<ListTaskBean, RequestBody> c = (Converter<ListTaskBean, RequestBody>)
                factory.requestBodyConverter(ListTaskBean.class, new Annotation[0], new Annotation[0], retrofit);
        RequestBody request = c.convert(body);
        Buffer sink = new Buffer();
        request.writeTo(sink);
        // The content type states UTF-8 explicitly.
        assertEquals("application/json; charset=UTF-8", request.contentType().toString());
        assertTrue(sink.readUtf8().startsWith("{\"id\":\"任务\""));
    }
}
