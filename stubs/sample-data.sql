-- Sample data standing in for the server that fills the app's database: a small catalogue and a
-- week of lessons. AppLauncher runs these statements on the app's database before it starts the
-- app (see README.md). Dates are milliseconds since 1970; the lessons run from 2020-09-01 to
-- 2099-12-31, so that today falls inside. Searchable texts are upper-case, as the server sends them.

INSERT INTO PRICE_CATEGORY (_id, TITLE, SEARCHABLE, ADDRESS_ID, DELETED) VALUES
    (1, 'Учебники', 'УЧЕБНИКИ КНИГИ', 0, 0),
    (2, 'Канцелярия', 'КАНЦЕЛЯРИЯ ТЕТРАДИ РУЧКИ', 0, 0);
INSERT INTO PRICE_PRODUCT (_id, TITLE, SEARCHABLE, ARTICLE, PRICE, OVERLAY, IS_NEW, ADDRESS_ID, DELETED) VALUES
    (1, 'Учебник по экономике', 'УЧЕБНИК ПО ЭКОНОМИКЕ КНИГИ', 'ART-1001', 1250, NULL, 1, 0, 0),
    (2, 'Тетрадь в клетку', 'ТЕТРАДЬ В КЛЕТКУ', 'ART-2001', 99.5, 'Только в Москве', 0, 0, 0);
INSERT INTO MENU_TYPE (_id, TITLE, SEARCHABLE, IMAGE_ID, ADDRESS_ID, DELETED) VALUES
    (1, 'Столовая', 'СТОЛОВАЯ', NULL, 0, 0);
INSERT INTO MENU_CATEGORY (_id, TITLE, SEARCHABLE, IMAGE_ID, TYPE_ID, CATEGORY_TYPE, DELETED) VALUES
    (1, 'Супы', 'СУПЫ СТОЛОВАЯ', NULL, 1, 0, 0);
INSERT INTO MENU_ITEM (_id, TITLE, SEARCHABLE, IMAGE_ID, CATEGORY_ID, ADDRESS_ID, DELETED) VALUES
    (1, 'Борщ', 'БОРЩ СУПЫ СТОЛОВАЯ', NULL, 1, 0, 0);

INSERT INTO SURUZ_FACULTY (_id, TITLE, ALTERNATIVE_SCHEDULE) VALUES
    (1, 'Экономический факультет', 0),
    (2, 'Юридический факультет', 1);
INSERT INTO SURUZ_COURSE (_id, TITLE) VALUES (1, '1 курс'), (2, '2 курс');
INSERT INTO SURUZ_STUDY_FORM (_id, TITLE) VALUES (1, 'Очная'), (2, 'Заочная');
INSERT INTO SURUZ_LESSON_TIMES (_id, STUDY_FORM_ID, TIMES) VALUES
    (1, 1, '{"1":"08:30-09:50","2":"10:00-11:20","3":"11:30-12:50","4":"13:30-14:50"}');
INSERT INTO SURUZ_STUDY_TYPE (_id, TITLE) VALUES (1, 'Лекция'), (2, 'Семинар'), (3, 'Экзамен');
INSERT INTO SURUZ_GROUP (_id, TITLE, COURSE_ID, STUDY_FORM_ID) VALUES
    (1, 'ЭК-101', 1, 1),
    (2, 'ЮР-201', 2, 2);
INSERT INTO SURUZ_SUB_GROUP (_id, TITLE, SEARCHABLE, GROUP_ID) VALUES
    (1, 'ЭК-101/1', 'ЭК-101/1 ЭКОНОМИКА', 1),
    (2, 'ЮР-201/1', 'ЮР-201/1 ЮРИСПРУДЕНЦИЯ', 2);
INSERT INTO SURUZ_TEACHER (_id, NAME, POSITION, SEARCHABLE) VALUES
    (1, 'Иванов Иван Иванович', 'Доцент', 'ИВАНОВ ИВАН ИВАНОВИЧ ДОЦЕНТ'),
    (2, 'Петрова Анна Сергеевна', 'Профессор', 'ПЕТРОВА АННА СЕРГЕЕВНА ПРОФЕССОР');

INSERT INTO SURUZ_EVENT (_id, TITLE, WEEKDAY, RECURRENCE, START_DATE, END_DATE, LESSON, EXAM, OPTIONAL,
        CUSTOM_TIME, ROOM, COMMENT, FACULTY_ID, STUDY_TYPE_ID, SUBGROUP_ID) VALUES
    (1, 'Микроэкономика', 'MONDAY', 'EVERY', 1598918400000, 4102358400000, '1', 0, 0, NULL, 'А-101', NULL, 1, 1, 1),
    (2, 'Высшая математика', 'MONDAY', 'EVERY', 1598918400000, 4102358400000, '2', 0, 0, NULL, 'А-204', 'Взять калькулятор', 1, 2, 1),
    (3, 'История экономики', 'TUESDAY', 'ODD', 1598918400000, 4102358400000, '1', 0, 0, NULL, 'Б-12', NULL, 1, 1, 1),
    (4, 'Статистика', 'TUESDAY', 'EVEN', 1598918400000, 4102358400000, '2', 0, 1, NULL, 'Б-14', NULL, 1, 2, 1),
    (5, 'Гражданское право', 'WEDNESDAY', 'EVERY', 1598918400000, 4102358400000, '3', 0, 0, NULL, 'В-301', NULL, 2, 1, 2),
    (6, 'Бухгалтерский учёт', 'THURSDAY', 'EVERY', 1598918400000, 4102358400000, '1', 0, 0, NULL, 'А-101', NULL, 1, 1, 1),
    (7, 'Иностранный язык', 'THURSDAY', 'EVERY', 1598918400000, 4102358400000, '11', 0, 1, '15:00-16:20', 'Л-5', NULL, 1, 2, 1),
    (8, 'Теория государства и права', 'FRIDAY', 'EVERY', 1598918400000, 4102358400000, '2', 0, 0, NULL, 'В-305', NULL, 2, 2, 2),
    (9, 'Микроэкономика', 'MONDAY', 'ONCE', 1812931200000, 1813017600000, '2', 1, 0, NULL, 'Актовый зал', NULL, 1, 3, 1),
    (10, 'Гражданское право', 'MONDAY', 'ONCE', 1813536000000, 1813622400000, '3', 1, 0, NULL, 'В-301', NULL, 2, 3, 2);
INSERT INTO SURUZ_EVENT_GROUP (EVENT_ID, GROUP_ID) VALUES
    (1, 1), (2, 1), (3, 1), (4, 1), (5, 2), (6, 1), (7, 1), (8, 2), (9, 1), (10, 2);
INSERT INTO SURUZ_EVENT_TEACHER (EVENT_ID, TEACHER_ID) VALUES
    (1, 1), (2, 2), (3, 1), (4, 2), (5, 2), (6, 1), (7, 1), (7, 2), (8, 2), (9, 1), (10, 2);
