// Stand-in for the host platform: the data model of a form.
package kd.bos.entity.datamodel;

public interface IDataModel {

    Object getValue(String key);
}
